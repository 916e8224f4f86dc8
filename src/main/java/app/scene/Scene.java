/*
 * Base for scenes: each constructor calls init, the data form first passing data to setup, whose
 * default does nothing.
 */
package app.scene;

public abstract class Scene {
	public Scene() {
		init();
	}

	public Scene(Object data) {
		setup(data);
		init();
	}

	@Override
	protected void finalize() {
		try {
			super.finalize();
		} catch(Throwable e) {
		}
	}

	public void setup(Object data) {

	}

	public abstract void init();

	public abstract void update();

	public abstract void release();
}
