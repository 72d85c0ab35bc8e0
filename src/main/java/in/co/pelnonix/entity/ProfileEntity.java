/*
 * Holds the outcome of a lead-creation request: a success value and two error texts about product
 * and mobile number, each starting as an empty string rather than null.
 */
package in.co.pelnonix.entity;

public class ProfileEntity
{
	//lead creation
	private String success ="";
	private String errorInProduct = "";
	private String errorInMobile = "";
	
	public String getSuccess() {
		return success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getErrorInProduct() {
		return errorInProduct;
	}
	public void setErrorInProduct(String errorInProduct) {
		this.errorInProduct = errorInProduct;
	}
	public String getErrorInMobile() {
		return errorInMobile;
	}
	public void setErrorInMobile(String errorInMobile) {
		this.errorInMobile = errorInMobile;
	}
	
}
