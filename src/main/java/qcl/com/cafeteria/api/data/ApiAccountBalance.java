/*
 * Reports an account's subsidy, cash deposit and total balances as ints, plus a list of supported
 * recharge options that starts empty.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiAccountBalance {

  public int                         subsidyBalance;
  public int                         cashDepositBalance;
  public int                         totalBalance;
  public List<RechargeSupports>  rechargeSupports = new ArrayList<>();


}
