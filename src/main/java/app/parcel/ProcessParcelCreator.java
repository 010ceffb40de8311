/*
 * Acts as one Parcelable.Creator for six types picked by kind: 0 AndroidProcess, 1 Statm, 2
 * CropBitmapItem, 3 ProcFile, 4 NewtonCradleItem, and any other kind ComponentKey. newArray
 * mirrors the same switch, so for each kind the array element type matches the object that
 * createFromParcel returns.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallery.imageselector.CropBitmapItem;
import com.jaredrummler.android.processes.models.AndroidProcess;
import com.jaredrummler.android.processes.models.Statm;
import com.jaredrummler.android.processes.models.ProcFile;
import com.midelor.compat.ComponentKey;
import com.liveeffectlib.newtoncradle.NewtonCradleItem;

public final class ProcessParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ProcessParcelCreator(int i) {
        this.kind = i;
    }

    public final Object createFromParcel(Parcel parcel) {
        Object obj;
        switch (this.kind) {
            case 0:
                return AndroidProcess.CREATOR.createFromParcel(parcel);
            case 1:
                return Statm.CREATOR.createFromParcel(parcel);
            case 2:
                obj = new CropBitmapItem(parcel);
                break;
            case 3:
                obj = ProcFile.CREATOR.createFromParcel(parcel);
                break;
            case 4:
                obj = new NewtonCradleItem(parcel);
                break;
            // Kinds other than 0 to 4, negative ones included, all build a ComponentKey.
            default:
                return new ComponentKey(parcel);
        }
        return obj;
    }

    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new AndroidProcess[i];
            case 1:
                return new Statm[i];
            case 2:
                return new CropBitmapItem[i];
            case 3:
                return new ProcFile[i];
            case 4:
                return new NewtonCradleItem[i];
            default:
                return new ComponentKey[i];
        }
    }
}
