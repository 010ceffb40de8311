/*
 * One Parcelable.Creator for four types chosen by kind: 0 is ProcFile, 1 Cgroup, 2 Status, and
 * every other kind an RGBLightItem read through its parcel constructor. newArray uses the same
 * mapping, so each kind's arrays hold what createFromParcel returns.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaredrummler.android.processes.models.ProcFile;
import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.Status;
import com.liveeffectlib.rgbLight.RGBLightItem;

public final class ResourceParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ResourceParcelCreator(int i) {
        this.kind = i;
    }

    public final Object createFromParcel(Parcel parcel) {
        Object obj;
        switch (this.kind) {
            case 0:
                obj = ProcFile.CREATOR.createFromParcel(parcel);
                break;
            case 1:
                obj = Cgroup.CREATOR.createFromParcel(parcel);
                break;
            case 2:
                obj = Status.CREATOR.createFromParcel(parcel);
                break;
            // Any kind other than 0, 1 or 2 reaches this branch.
            default:
                return new RGBLightItem(parcel);
        }
        return obj;
    }

    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new ProcFile[i];
            case 1:
                return new Cgroup[i];
            case 2:
                return new Status[i];
            default:
                return new RGBLightItem[i];
        }
    }
}
