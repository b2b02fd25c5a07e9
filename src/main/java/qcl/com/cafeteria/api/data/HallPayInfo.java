/*
 * Pay types a hall accepts, held as PayType value strings.
 */
package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

public class HallPayInfo {
    public long hallId;
    // Refer to PayType
    public List<String> supportPayTypes = new ArrayList<>();
}
