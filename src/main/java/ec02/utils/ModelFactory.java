/*
 * Names a model with setModel and then builds it through AFProxy with createModel; a
 * RuntimeException or a null instance becomes ModelFactoryException carrying the class name, and
 * getModel returns the proxy's instance.
 */
package ec02.utils;

import ec02.af.abstracts.AFProxy;
import ec02.af.abstracts.AbstractAF;
import ec02.exception.ModelFactoryException;

/**
 * Makes the application's AbstractAF by class name, through AFProxy's loading.
 */
public class ModelFactory extends AFProxy {
	private String model;

	public void setModel(String className) {
		model = className;
		setAFPath(className);
	}

	public void createModel() throws ModelFactoryException {
		try {
			createAFInstance();
		} catch (RuntimeException e) {
			throw new ModelFactoryException("cannot create model : " + model, e);
		}
		if (getAFInstance() == null) {
			throw new ModelFactoryException("cannot create model : " + model);
		}
	}

	public AbstractAF getModel() {
		return getAFInstance();
	}
}
