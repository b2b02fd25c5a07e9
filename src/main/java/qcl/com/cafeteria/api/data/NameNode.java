package qcl.com.cafeteria.api.data;

// Field names are the JSON keys: i = id, n = name
public class NameNode {
    public int i;
    public String n;
}
