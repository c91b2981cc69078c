/*
 * Callbacks that receive either a position update or an address update.
 */
package com.landetia.receiver;

import com.landetia.model.Model_location;

public interface Interface_location {
	void refreshLocation_position(Model_location model);
	void refreshLocation_address(Model_location model);
}
