package controlcenter;

import android.os.Binder;

import services.ControlCenterService;

/** The local binder of the control-centre service: it hands the service to the one that binds. */
public class ControlCenterBinder extends Binder {
	public final ControlCenterService service;

	public ControlCenterBinder(ControlCenterService service) {
		this.service = service;
	}
}
