// Stub: replaces the converter runtime that the VB.NET-to-Java conversion calls.
package vmw.rdServer_impl;

public class PrivateTag_LSystem_String$$$ {
}
