/*
 * Holds one city as three strings, an id, a name and a business name, each starting as "" so that
 * a getter never returns null unless null was set.
 */
package in.co.pelnonix.entity;

public class CityEntity
{
	private String cityId = "";
	private String cityName = "";
	private String businessName = "";
	
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	
}
