/*
 * Wrapper for a list of ApiOther users, empty by default.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiOtherList {
    public List<ApiOther> others = new ArrayList<>();
}
