/*
 * Lookup tables for company addresses: nameList pairs numeric ids with names, and addressList
 * holds a tree of SubAddress nodes keyed by id.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class CompanyAddressInfo {
    public List<NameNode> nameList = new ArrayList<>();
    public List<SubAddress> addressList = new ArrayList<>();

    /**
     * Linear scan that returns the name of the first matching node, or an empty string when no id
     * matches.
     */
    public String getNameById(int id) {
        for (NameNode nameNode: nameList) {
            if (nameNode.i == id) {
                return nameNode.n;
            }
        }
        return "";
    }

    /**
     * Reverse lookup that returns the first id whose name equals the argument, or -1 when none
     * does.
     */
    public int getIdByName(String name) {
        for (NameNode nameNode: nameList) {
            if (nameNode.n.equals(name)) {
                return nameNode.i;
            }
        }
        return -1;
    }
}
