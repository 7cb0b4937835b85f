package brateBex;

/** What a worker learns about the data layer it ran (DataLayerWorkerState.dataLayerInfo). */
public class cDataLayerInfo extends system.Object {
}
