package app.monitor;

import android.os.IInterface;

/**
 * The vendor identifier service's binder interface, read through IdentifierServiceProxy.
 */
public interface IAppService extends IInterface {
}
