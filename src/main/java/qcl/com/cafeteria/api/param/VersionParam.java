/*
 * Holds an integer client type and the current version string.
 */
package qcl.com.cafeteria.api.param;

public class VersionParam
{
    public int clientType;
    public String currentVersion;
}
