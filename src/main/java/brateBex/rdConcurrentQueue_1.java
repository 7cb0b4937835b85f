/*
 * Wraps a generic queue so that counting, adding and removing items run under one lock object, and
 * describes the type to a reflection runtime. The lock lives on the generic instance type resolved
 * from the type argument, not on the queue object. Enqueue, get_Count and TryDequeue each fetch
 * that lock and synchronize on it before touching the inner queue. The nested __Attrib class
 * registers the type's name, generic parameter, field, property and method data.
 */
package brateBex;

import Microsoft.VisualBasic.CompilerServices.ObjectFlowControl;

import clr.System.Collections.IEnumerableStaticWrapper;
import clr.System.ObjectStaticWrapper;
import clr.compiler.GenericHelper;
import clr.compiler.ITypeable;
import clr.compiler.ITypeableImplementable;
import clr.compiler.MethodData;
import clr.compiler.TypeInfo;

import java.io.ObjectOutputStream;

import system.Collections.Generic.Queue_1;
import system.Collections.IEnumerable;
import system.Collections.IEnumerator;
import system.GenericInstanceType;
import system.GenericTypeDefinition;
import system.ObjectRefWrapper;
import system.Reflection.ParameterInfo;
import system.Runtime.CompilerServices.RuntimeHelpers;
import system.Runtime.Serialization.FormatterServices;
import system.Type;

public class rdConcurrentQueue_1 extends system.Object implements ITypeableImplementable, Cloneable, IEnumerable {
  /**
   * Closed type argument; _GetType returns it, and every lookup of T, of the inner queue type and
   * of the lock resolves through it.
   */
  protected Type typeArgument;

  public Type _GetType() {
    return typeArgument;
  }

  private Queue_1 internalQueue;
  private static Class thisClass;
  public static final long serialVersionUID = 13303790L;
  public static final long versionSignature = 1355918497L;

  /**
   * Gives the generic instance type its own lock object; every queue with the same type argument
   * then reads this same object, so their operations serialize against one another.
   */
  public static void ClInit(rdConcurrentQueue_1$GenericInstanceType __thisType) {

    __thisType.queueLock = RuntimeHelpers.GetObjectValue(ObjectStaticWrapper.ObjectCtor());
  }

  public rdConcurrentQueue_1(Type typeArgument) {
    super();
    this.typeArgument = typeArgument;
    internalQueue = null;
    // The inner queue is closed over the same type argument this wrapper was built with, so it
    // stores Queue<T> items.
    internalQueue = new Queue_1(GenericHelper.GetType("System.Collections.Generic.Queue`1[T]", rdConcurrentQueue_1.__Attrib._INSTANCE, typeArgument, 0));
  }

  public final int get_Count() {
    Object sync;
    // The lock is fetched from the instance type on every call rather than kept in a field, so
    // count reads contend with Enqueue and TryDequeue on other queues of the same T.
    sync = ((rdConcurrentQueue_1$GenericInstanceType)(Object)GenericHelper.GetType("brateBex.rdConcurrentQueue`1[T]", rdConcurrentQueue_1.__Attrib._INSTANCE, _GetType(), 1)).queueLock;
    // Rejects a value-type lock object before it is used as a Java monitor.
    ObjectFlowControl.CheckForSyncLockOnValueType(sync);
    synchronized (sync) {
      return internalQueue.get_Count();
    }
  }

  // Adds an item to the queue
  public final void Enqueue(Object element) {
    Object sync;
    sync = ((rdConcurrentQueue_1$GenericInstanceType)(Object)GenericHelper.GetType("brateBex.rdConcurrentQueue`1[T]", rdConcurrentQueue_1.__Attrib._INSTANCE, _GetType(), 1)).queueLock;
    ObjectFlowControl.CheckForSyncLockOnValueType(sync);
    synchronized (sync) {
      internalQueue.Enqueue(element);
    }
  }

  /**
   * Returns false only when the queue is empty; a dequeued item that counts as nothing is still
   * written to result and reported as a success.
   */
  public final boolean TryDequeue(ObjectRefWrapper result) {
    Object returnOnFailure;
    Object sync;
    Type itemType = null;
    returnOnFailure = GenericHelper.GetDefault(itemType != null ? itemType : (itemType = GenericHelper.GetType("T", rdConcurrentQueue_1.__Attrib._INSTANCE, _GetType(), 2)));
    sync = ((rdConcurrentQueue_1$GenericInstanceType)(Object)GenericHelper.GetType("brateBex.rdConcurrentQueue`1[T]", rdConcurrentQueue_1.__Attrib._INSTANCE, _GetType(), 1)).queueLock;
    ObjectFlowControl.CheckForSyncLockOnValueType(sync);
    synchronized (sync) {
      // The empty check and the Dequeue run inside one synchronized block, so no other thread can
      // take the last item between them; on false, result is left unset.
      if (internalQueue.get_Count() == 0) {
        return false;
      }
      Object dequeued = internalQueue.Dequeue();
      // A dequeued null, or a nullable with no value, is still handed back as a successful dequeue,
      // since the queue was not empty.
      result.setValue(dequeued);
      return true;
    }
  }

  public IEnumerator GetEnumerator() {
    // Enumerates the inner queue directly, without taking queueLock.
    return IEnumerableStaticWrapper.GetEnumerator(internalQueue);
  }

  private void writeObject(ObjectOutputStream s) {
    try {
      s.defaultWriteObject();
      // After the default fields are written, the end-of-serialization event is raised for this
      // class, which is loaded by name once and then cached in thisClass.
      FormatterServices.EndSerializationEvent(this, s, (thisClass == null) ? thisClass = Class.forName("brateBex.rdConcurrentQueue_1") : thisClass);
    }
    catch(Throwable thrown) {
      // Any failure, checked or not, leaves writeObject unchanged through rethrow.
      throw rethrow(thrown);
    }
  }

  /**
   * Sets only the parent and type argument; unlike the other constructor, it does not build the
   * inner queue.
   */
  public rdConcurrentQueue_1(ITypeable parent, Type typeArgument) {
    super(parent);
    this.typeArgument = typeArgument;
  }

  /**
   * The unchecked cast to T lets a checked Throwable be thrown without a throws clause; the
   * RuntimeException return type only lets callers write throw rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
  }

    //TypeInfo class
  public static class __Attrib extends GenericTypeDefinition implements Cloneable {// Initialize Type info
     /**
      * Shared metadata singleton passed to every GenericHelper.GetType call in the outer class.
      */
     public static final __Attrib _INSTANCE = new __Attrib();
     public static final long versionSignature = 1355918497L;

     public void createGenericParamsData() {
       ((GenericTypeDefinition)this).addGenericParamData("T", 0, null, null);
     }
     public GenericInstanceType GenerateNewInstanceType() {
       // Produces the instance-type objects on which ClInit stores queueLock.
       return new rdConcurrentQueue_1$GenericInstanceType();
     }
     public void createTypeData() {
       ((TypeInfo)this).addTypeData("brateBex.rdConcurrentQueue`1", "brateBex", 1048576, null, null, null);
       ((TypeInfo)this).addBaseType("System.Object");
       ((TypeInfo)this).addInterfaces(new String[] {"System.Collections.IEnumerable"});
     }
     public void createConstructorData() {
       ((TypeInfo)this).addConstructorData(".ctor", 6150, 0, null, null, new ParameterInfo[] {((ParameterInfo)(null))}, null);
     }
     public void createPropertyData() {
       ((TypeInfo)this).addPropertyData("Count", "System.Int32", 0, "get_Count", null, null, null);
     }
     public void createFieldData() {
       ((TypeInfo)this).addFieldData("internalQueue", "internalQueue", "System.Collections.Generic.Queue`1[T]", 1, null);
       ((TypeInfo)this).addFieldData("queueLock", "queueLock", "System.Object", 17, null);
     }
     public void createReflectionCache() {
       ((TypeInfo)this).InitReflectionCache(3, 0);
     }
     protected String[] GetNonPrivateMethodsNames() {
        // These four names match the four branches in createMethodData.
        return new String[] {"get_Count", "Enqueue", "TryDequeue", "GetEnumerator"};
     }
   /**
    * Matches lowercase names, so callers must pass the name in lowercase; each known name yields a
    * one-element overload array, and any other name yields null.
    */
   protected MethodData[] createMethodData(String name) {//OverLoads
     MethodData[] MethDataArr;
      if(name.equals("enqueue")) {
        MethDataArr = new MethodData[1];
        MethDataArr[0] = TypeInfo.CreateMethodData("Enqueue", "Enqueue", 6, 0, null, null, "", new ParameterInfo[] { ((ParameterInfo)(null)), ((TypeInfo)this).createParameterInfo("item", "T", 1, 0, null) }, null, 0, 0, 1);
        return MethDataArr;
      }

      if(name.equals("get_count")) {
        MethDataArr = new MethodData[1];
        MethDataArr[0] = TypeInfo.CreateMethodData("get_Count", "get_Count", 2054, 0, null, null, "", new ParameterInfo[] { ((TypeInfo)this).createParameterInfo(null, "System.Int32", 0, 0, null) }, null, 0, 0, 0);
        return MethDataArr;
      }

      if(name.equals("getenumerator")) {
        MethDataArr = new MethodData[1];
        MethDataArr[0] = TypeInfo.CreateMethodData("GetEnumerator", "GetEnumerator", 870, 0, null, null, "", new ParameterInfo[] { ((TypeInfo)this).createParameterInfo(null, "System.Collections.IEnumerator", 0, 0, null) }, null, 0, 0, 3);
        return MethDataArr;
      }

      if(name.equals("trydequeue")) {
        MethDataArr = new MethodData[1];
        MethDataArr[0] = TypeInfo.CreateMethodData("TryDequeue", "TryDequeue", 6, 0, null, null, "", new ParameterInfo[] { ((TypeInfo)this).createParameterInfo(null, "System.Boolean", 0, 0, null), ((TypeInfo)this).createParameterInfo("result", "T", 1, 32768, null) }, null, 0, 0, 2);
        return MethDataArr;
      }

      return null;
     }
  }
}
