package brateBex;

import clr.compiler.ITypeable;

/**
 * The base of the state handed to a worker thread for one job: the debugger trace and the engine
 * state of the request that started it.
 */
public class WorkerStateBase extends system.Object {
    public rdDebug dbug;
    public rdState st;

    public WorkerStateBase(rdDebug dbug, rdState st) {
        this.dbug = dbug;
        this.st = st;
    }

    public WorkerStateBase(ITypeable typeable) {
        super(typeable);
    }
}
