/*
 * Carries one listing's details as plain strings, all starting as "", so any value the parser
 * never sets reads back as empty rather than null. DetailParserTest shows how it is filled: the
 * parser builds one of these for the listing itself, read back through getDetail, and one per
 * contact entry, collected in its mobile and mail lists. Numbers in the answer are stored here as
 * text too, so callers compare and display strings, never numeric types.
 */
package in.co.pelnonix.entity;

public class DetailEntity
{
	private String u = "";
	private String s1 = "";
	private String s2 = "";
	private String s3 = "";
	private String d = "";
	private String e = "";
	private String c = "";
	private String p = "";
	private String n = "";
	private String nbh = "";
	private String cp = "";
	/**
	 * Keeps its "" default when the answer's rating is JSON null; DetailParserTest checks that
	 * such a listing still parses with no error and this empty value.
	 */
	private String averageRating = "";
	private String entityId = "";
	private String entityType = "";
	private String fiveStar = "";
	private String lastModifiedById = "";
	private String lastModifiedDate = "";
	private String oneStar = "";
	private String threeStar = "";
	private String totalRatings = "";
	private String twoStar = "";
	/**
	 * ct_s and ct_c take a contact entry's s and c as text: in DetailParserTest the Phone entry
	 * gives ct_s "022", and the Mobile entry's numeric c 9820010001 reads back as the string
	 * "9820010001".
	 */
	private String ct_t = "";
	private String ct_s = "";
	private String ct_c = "";
	
	public void setU(String u) {
		this.u = u;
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
	public String getD() {
		return d;
	}
	public void setD(String d) {
		this.d = d;
	}
	public void setE(String e) {
		this.e = e;
	}
	public String getC() {
		return c;
	}
	public void setC(String c) {
		this.c = c;
	}
	public String getP() {
		return p;
	}
	public void setP(String p) {
		this.p = p;
	}
	public String getN() {
		return n;
	}
	public void setN(String n) {
		this.n = n;
	}
	public String getNbh() {
		return nbh;
	}
	public void setNbh(String nbh) {
		this.nbh = nbh;
	}
	public String getCp() {
		return cp;
	}
	public void setCp(String cp) {
		this.cp = cp;
	}
	public String getAverageRating() {
		return averageRating;
	}
	public void setAverageRating(String averageRating) {
		this.averageRating = averageRating;
	}
	public void setEntityId(String entityId) {
		this.entityId = entityId;
	}
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	public void setFiveStar(String fiveStar) {
		this.fiveStar = fiveStar;
	}
	public void setLastModifiedById(String lastModifiedById) {
		this.lastModifiedById = lastModifiedById;
	}
	public void setLastModifiedDate(String lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}
	public void setOneStar(String oneStar) {
		this.oneStar = oneStar;
	}
	public void setThreeStar(String threeStar) {
		this.threeStar = threeStar;
	}
	public void setTotalRatings(String totalRatings) {
		this.totalRatings = totalRatings;
	}
	public void setTwoStar(String twoStar) {
		this.twoStar = twoStar;
	}
	public String getCt_t() {
		return ct_t;
	}
	public void setCt_t(String ct_t) {
		this.ct_t = ct_t;
	}
	public String getCt_s() {
		return ct_s;
	}
	public void setCt_s(String ct_s) {
		this.ct_s = ct_s;
	}
	public String getCt_c() {
		return ct_c;
	}
	public void setCt_c(String ct_c) {
		this.ct_c = ct_c;
	}
	
}
