/*
 * Serves as Parcelable.Creator for several unrelated types, picking one by the kind fixed at
 * construction. createFromParcel hands kinds 0 to 6 to each type's own creator or parcel
 * constructor. Any other kind is read as a HotWordInfo, one string at a time. newArray follows the
 * same switch, so the array it builds has the element type that createFromParcel returns for that
 * kind.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.search.model.HotWordInfo;
import com.facebook.ads.internal.util.parcelable.WrappedParcelable;
import com.gallery.imageselector.entry.Image;
import com.jaredrummler.android.processes.models.Cgroup;
import com.jaredrummler.android.processes.models.Status;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.jaredrummler.android.processes.models.Stat;

import pl.droidsonroids.gif.GifAnimationMetaData;

public final class ModelParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and never changed; both methods switch on it, so one instance
     * always reads and allocates the same type.
     */
    public final int kind;

    public ModelParcelCreator(int i) {
        this.kind = i;
    }

    public final Object createFromParcel(Parcel parcel) {
        Object obj;
        switch (this.kind) {
            case 0:
                return Cgroup.CREATOR.createFromParcel(parcel);
            case 1:
                return Status.CREATOR.createFromParcel(parcel);
            case 2:
                return new WrappedParcelable(parcel);
            case 3:
                obj = new Image(parcel);
                break;
            case 4:
                obj = AndroidAppProcess.CREATOR.createFromParcel(parcel);
                break;
            case 5:
                obj = Stat.CREATOR.createFromParcel(parcel);
                break;
            case 6:
                obj = GifAnimationMetaData.CREATOR.createFromParcel(parcel);
                break;
            // Any kind outside 0 to 6, negative ones included, lands here.
            default:
                // Parcel reads are positional. The ten strings must be read in the exact order
                // the writer wrote them, first through ninth, then url. Adding, removing or
                // reordering one shifts every later field.
                HotWordInfo info = new HotWordInfo();
                // readString returns null where the writer wrote a null string, so any of these
                // fields may end up null.
                info.first = parcel.readString();
                info.second = parcel.readString();
                info.third = parcel.readString();
                info.fourth = parcel.readString();
                info.fifth = parcel.readString();
                info.sixth = parcel.readString();
                info.seventh = parcel.readString();
                info.eighth = parcel.readString();
                info.ninth = parcel.readString();
                info.url = parcel.readString();
                return info;
        }
        return obj;
    }

    /**
     * For example, with kind 3 a call of newArray(4) returns an Image array of length 4, matching
     * the Image that createFromParcel builds.
     */
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new Cgroup[i];
            case 1:
                return new Status[i];
            case 2:
                return new WrappedParcelable[i];
            case 3:
                return new Image[i];
            case 4:
                return new AndroidAppProcess[i];
            case 5:
                return new Stat[i];
            case 6:
                return new GifAnimationMetaData[i];
            default:
                return new HotWordInfo[i];
        }
    }
}
