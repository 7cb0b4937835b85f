/*
 * Holds the lock object for one generic instance type of the queue; ClInit fills queueLock by
 * passing this object to rdConcurrentQueue_1.ClInit.
 */
package brateBex;

import system.GenericInstanceType;

public class rdConcurrentQueue_1$GenericInstanceType extends GenericInstanceType implements Cloneable {
public Object queueLock;

public void ClInit() { rdConcurrentQueue_1.ClInit(this);} 

public static void set$queueLock(Object queueLock, rdConcurrentQueue_1$GenericInstanceType type) { type.queueLock = queueLock; }

}
