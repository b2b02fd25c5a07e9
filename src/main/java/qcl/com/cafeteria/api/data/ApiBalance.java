package qcl.com.cafeteria.api.data;

/**
 * Amounts are ints; blocked is a code, 0 meaning not blocked.
 */
public class ApiBalance {
  public int realBalance;    // 真实余额
  public int blocked;        // 是否禁闭(0 否 1 冻结余额不足 2 离职用户 3 超出透支额度)
  public int blockedBalance; // 禁闭余额
}
