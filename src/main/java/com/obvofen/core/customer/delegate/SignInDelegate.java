/*
 * Extends the base delegate contract with a single method that returns a ProfileEntity.
 */
package com.obvofen.core.customer.delegate;

import com.obvofen.core.base.delegate.SimiDelegate;
import com.obvofen.core.customer.entity.ProfileEntity;

public interface SignInDelegate extends SimiDelegate {
	
	public ProfileEntity getProfileSignIn();

}
