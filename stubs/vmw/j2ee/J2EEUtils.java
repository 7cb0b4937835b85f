// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package vmw.j2ee;

public class J2EEUtils {
}
