/*
 * Empty common supertype of the view callback interfaces; it declares no methods.
 */
package com.solnodor.bgms_phone.ui.views;

public interface IBaseView {

}
