package ec02.af.abstracts;

import ec02.utils.ModelClassLoader;

/**
 * Loads an AbstractAF implementation by class path and holds its instance.
 */
public class AFProxy {
	private AbstractAF abstractAF = null;
	private String afClassPath = "";
	private Class<? extends AbstractAF> aAFModel = null;

	public void setAFPath(String afClassPath) {
		this.afClassPath = afClassPath;
	}

	/**
	 * Resolves the AF class, falling back to the model class loader, and
	 * instantiates it.
	 */
	@SuppressWarnings("unchecked")
	public void createAFInstance() {
		// Class.forName runs first; the model class loader is tried only when it leaves aAFModel
		// null. Nothing of an earlier call is kept, so a failure leaves the instance null.
		this.aAFModel = null;
		this.abstractAF = null;
		try {
			this.aAFModel = (Class<? extends AbstractAF>) Class.forName(this.afClassPath);
		} catch (ClassNotFoundException e) {
			// not on the default classpath; the model class loader is tried next
		}

		if (this.aAFModel == null) {
			try {
				this.aAFModel = ModelClassLoader.getInstance().loadAbstractAFClass(this.afClassPath);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return;
			}
		}
		try {
			// newInstance needs a public no-argument constructor on the resolved AF class.
			this.abstractAF = this.aAFModel.newInstance();
		} catch (InstantiationException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	public AbstractAF getAFInstance() {
		return this.abstractAF;
	}
}
