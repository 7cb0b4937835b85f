// Stub: replaces the .NET class library type System.Runtime.J2EE.RemotingHelper.
package system.Runtime.J2EE;

public class RemotingHelper {
}
