/*
 * Holds one search result row as strings, each starting as "", so that fields missing from the
 * answer, even a whole empty {} row, read back empty.
 */
package in.co.pelnonix.entity;

public class SearchEntity
{
	private String n = "";
	/**
	 * mph and lph each hold a number array joined into one string with ", " between entries: in
	 * SearchListParserTest [9820010001, 9820010002] becomes "9820010001, 9820010002", and a null
	 * array leaves "".
	 */
	private String mph = "";
	private String lph = "";
	private String s1 = "";
	private String s2 = "";
	private String s3 = "";
	private String nbh = "";
	private String c = "";
	private String e = "";
	private String ct = "";
	
	public String getN() {
		return n;
	}
	public void setN(String n) {
		this.n = n;
	}
	public String getMph() {
		return mph;
	}
	public void setMph(String mph) {
		this.mph = mph;
	}
	public String getLph() {
		return lph;
	}
	public void setLph(String lph) {
		this.lph = lph;
	}
	public String getS1() {
		return s1;
	}
	public void setS1(String s1) {
		this.s1 = s1;
	}
	public String getS2() {
		return s2;
	}
	public void setS2(String s2) {
		this.s2 = s2;
	}
	public String getS3() {
		return s3;
	}
	public void setS3(String s3) {
		this.s3 = s3;
	}
	public String getNbh() {
		return nbh;
	}
	public void setNbh(String nbh) {
		this.nbh = nbh;
	}
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	public String getE() {
		return e;
	}
	public void setE(String e) {
		this.e = e;
	}
	public void setCt(String ct) {
		this.ct = ct;
	}
	
}
