package qcl.com.cafeteria.api.data;

import java.util.ArrayList;
import java.util.List;

// Field names are the JSON keys: i = id, s = child addresses
public class SubAddress {
    public int i;
    public List<SubAddress> s = new ArrayList<>();
}
