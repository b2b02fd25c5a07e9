/*
 * Holds a company code, employee number and activation code as three public strings.
 */
package qcl.com.cafeteria.api.param;

public class ActivateParam{
	public String companyCode;
	public String employeeNo;
	public String activationCode;
}
