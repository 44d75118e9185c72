/*
 * Contract for startup tasks that InitManager runs through SpInitWorker.
 */
package com.xc.opal.common.init;

public interface ISpInit {

	void initialize();
}
