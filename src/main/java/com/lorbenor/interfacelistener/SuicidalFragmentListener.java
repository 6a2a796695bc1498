package com.lorbenor.interfacelistener;

/**
 * This is the listener that needs to be injected
 * into your master activity; it is notified when the fragment is killed
 * 
 */
public abstract interface SuicidalFragmentListener {
	/**
	 * Call this when your fragment is being killed
	 * @param fragmentTag
	 */
	public void onFragmentSuicide(String fragmentTag);
}
