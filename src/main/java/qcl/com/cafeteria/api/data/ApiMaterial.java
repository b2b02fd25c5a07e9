/*
 * Names a material and the picture shown for it.
 */
package qcl.com.cafeteria.api.data;

public class ApiMaterial {
  public String materialName;
  public String materialPic;
}
