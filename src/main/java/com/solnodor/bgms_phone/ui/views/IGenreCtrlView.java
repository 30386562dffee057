/*
 * Insert-or-update, delete and exec callbacks, each with a before-start and a success hook,
 * sharing one error callback.
 */
package com.solnodor.bgms_phone.ui.views;

public interface IGenreCtrlView extends IBaseView {
    void onInsertOrUpdatePre();
    void onInsertOrUpdateSuccess();
    void onDeletePre();
    void onDeleteSuccess();
    void onExecPre();
    void onExecSuccess();
    void onError();
}
