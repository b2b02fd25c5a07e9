/*
 * Push channel names for one company, together with its company id.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class ApiPushChannels {
    public List<String> channels = new ArrayList<>();
    public long companyId;
}
