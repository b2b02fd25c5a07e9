/*
 * Version check result: version string, download url, notes text, and flags for optional and
 * forced update, both false by default.
 */
package qcl.com.cafeteria.api.data;

public class ApiVersionInfo {
    public String version;
    public String url;
    public String document;
    public boolean needUpdate = false;
    public boolean forceUpdate = false;
}
