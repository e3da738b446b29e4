/*
 * Names the kinds of events that an event record can carry.
 */
package CM.data;

public enum CM_dataEvtType {
    SETTINGS,
    EXPORT_PDF,
    EXPORT_XLS,
    EXPORT_PDF_AND_XLS,
    SAVE,
    UPDATE_SNAPSHOT,
    UPDATE_CV
}
