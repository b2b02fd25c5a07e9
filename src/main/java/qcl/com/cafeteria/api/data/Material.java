/*
 * An ingredient with its id, its name, and text describing its portion count and weight.
 */
package qcl.com.cafeteria.api.data;

public class Material {
    public long materialId;
    public String materialName;

    /**
     * 份数描述
     */
    public String countDesc;

    /**
     * 重量描述
     */
    public String weightDesc;
}
