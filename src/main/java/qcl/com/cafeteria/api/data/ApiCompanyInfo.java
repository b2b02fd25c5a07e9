/*
 * Describes a company and turns its integer sign-up flag into a boolean.
 */
package qcl.com.cafeteria.api.data;

public class ApiCompanyInfo {

  public int    allowSignUp;  //能否注册（0：不可以 1：可以）
  public String companyCode;   // 公司编码
  public long   companyId;
  public String companyName;

  /**
   * Only the value 1 yields true; 0 or any other number yields false.
   */
  public boolean allowSignUp() {
    return allowSignUp == 1;
  }
}
