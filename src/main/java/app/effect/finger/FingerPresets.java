/*
 * Builds the fixed catalogue of finger-effect choices as FingerItem entries, filling one static
 * list once and handing back that same list on later calls. The list starts with a "none" entry
 * whose image array is null, followed by one entry per themed image set. Most entries go through
 * LayoutRegistry.addFingerItem with an icon id, a display name, an array of drawable ids, a number
 * between 2 and 8, and the target list. The "none" entry and four others are built directly with
 * the three-argument constructor and pass no such number.
 */
package app.effect.finger;

import com.liveeffectlib.finger.FingerItem;
import com.model.s10.launcher.R;

import com.model.widget.flip.LayoutRegistry;

import java.util.ArrayList;

public abstract class FingerPresets {
    /**
     * Shared and public; nothing here ever clears it, so whatever it holds after the first
     * buildPresets call is what every later call returns.
     */
    public static final ArrayList presets = new ArrayList<>();

    // Filled on the first call; later calls return the cached list.
    public static ArrayList buildPresets() {
        ArrayList arrayList = presets;
        // Emptiness is the only marker of a built list: if a caller clears the returned list the
        // next call rebuilds it, and if a caller adds to the empty list first, building is skipped
        // entirely.
        if (arrayList.size() > 0) {
            return arrayList;
        } else {
            // The first entry is the "none" choice, with a null image array.
            arrayList.add(new FingerItem(R.drawable.ic_none, "none", null));
            LayoutRegistry.addFingerItem(R.drawable.mf35_0, "cute3", new int[]{R.drawable.mf35_0}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf34_0, "cute2", new int[]{R.drawable.mf34_0}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf33_0, "cute1", new int[]{R.drawable.mf33_0}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf32_0, "panda", new int[]{R.drawable.mf32_0, R.drawable.mf32_1, R.drawable.mf32_2}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf31_0, "footprint2", new int[]{R.drawable.mf31_0, R.drawable.mf31_1, R.drawable.mf31_2}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf30_0, "dog", new int[]{R.drawable.mf30_0, R.drawable.mf30_1, R.drawable.mf30_2}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf28_0, "footprint", new int[]{R.drawable.mf28_0, R.drawable.mf28_1, R.drawable.mf28_2}, 6, arrayList);
            // Cat, love, love2 and love3 skip the registry helper and are added with the
            // constructor directly, so no number follows their name and images.
            int[] catFrames = {R.drawable.mf29_0, R.drawable.mf29_1, R.drawable.mf29_2};
            arrayList.add(new FingerItem(R.drawable.mf29_0, "cat", catFrames));
            // The icon id need not be in the image array: pig shows mf1_1 but passes mf1_0, mf1_2
            // and mf1_3.
            LayoutRegistry.addFingerItem(R.drawable.mf1_1, "pig", new int[]{R.drawable.mf1_0, R.drawable.mf1_2, R.drawable.mf1_3}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf2_0, "tongue", new int[]{R.drawable.mf2_0, R.drawable.mf2_2}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf3_0, "lightning", new int[]{R.drawable.mf3_1, R.drawable.mf3_0}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf4_0, "sweet tube", new int[]{R.drawable.mf4_1, R.drawable.mf4_0}, 5, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf5_0, "emoji", new int[]{R.drawable.mf5_0, R.drawable.mf5_2}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf6_0, "fireworks", new int[]{R.drawable.mf6_0, R.drawable.mf6_2, R.drawable.mf6_3}, 2, arrayList);
            int[] loveFrames = {R.drawable.mf7_0, R.drawable.mf7_2, R.drawable.mf7_3, R.drawable.mf7_4};
            arrayList.add(new FingerItem(R.drawable.mf7_0, "love", loveFrames));
            LayoutRegistry.addFingerItem(R.drawable.mf8_0, "tree", new int[]{R.drawable.mf8_1, R.drawable.mf8_0}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf9_0, "sugar", new int[]{R.drawable.mf9_0, R.drawable.mf9_2, R.drawable.mf9_3, R.drawable.mf9_4}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf10_0, "butterfly", new int[]{R.drawable.mf10_0, R.drawable.mf10_2, R.drawable.mf10_3, R.drawable.mf10_4, R.drawable.mf10_5}, 6, arrayList);
            int[] love2Frames = {R.drawable.mf11_0, R.drawable.mf11_2, R.drawable.mf11_3, R.drawable.mf11_4};
            arrayList.add(new FingerItem(R.drawable.mf11_0, "love2", love2Frames));
            LayoutRegistry.addFingerItem(R.drawable.mf12_0, "cactus", new int[]{R.drawable.mf12_0, R.drawable.mf12_2, R.drawable.mf12_3}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf13_0, "pineapple", new int[]{R.drawable.mf13_1, R.drawable.mf13_0}, 3, arrayList);
            // Gold passes a single image that differs from its icon.
            LayoutRegistry.addFingerItem(R.drawable.mf14_0, "gold", new int[]{R.drawable.mf14_2}, 4, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf15_0, "money", new int[]{R.drawable.mf15_1, R.drawable.mf15_2, R.drawable.mf15_3, R.drawable.mf15_4, R.drawable.mf15_0, R.drawable.mf15_6}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf16_0, "shell", new int[]{R.drawable.mf16_0, R.drawable.mf16_2, R.drawable.mf16_3}, 5, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf17_0, "feather", new int[]{R.drawable.mf17_0, R.drawable.mf17_2, R.drawable.mf17_3, R.drawable.mf17_4, R.drawable.mf17_5}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf18_0, "smiley face", new int[]{R.drawable.mf18_1, R.drawable.mf18_0}, 8, arrayList);
            // love3 likewise leaves its icon mf19_0 out of the image array.
            int[] love3Frames = {R.drawable.mf19_1, R.drawable.mf19_2, R.drawable.mf19_3, R.drawable.mf19_4};
            arrayList.add(new FingerItem(R.drawable.mf19_0, "love3", love3Frames));
            LayoutRegistry.addFingerItem(R.drawable.mf20_0, "lips", new int[]{R.drawable.mf20_1, R.drawable.mf20_2, R.drawable.mf20_3, R.drawable.mf20_4}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf21_0, "star", new int[]{R.drawable.mf21_0, R.drawable.mf21_2, R.drawable.mf21_3}, 6, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf22_0, "horse", new int[]{R.drawable.mf22_0, R.drawable.mf22_2}, 7, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf23_0, "watermelon", new int[]{R.drawable.mf23_1, R.drawable.mf23_0}, 7, arrayList);
            // fireworks2 has the longest set, eight drawable ids.
            LayoutRegistry.addFingerItem(R.drawable.mf24_0, "fireworks2", new int[]{R.drawable.mf24_1, R.drawable.mf24_2, R.drawable.mf24_3, R.drawable.mf24_4, R.drawable.mf24_5, R.drawable.mf24_0, R.drawable.mf24_7, R.drawable.mf24_8}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf25_0, "glasses", new int[]{R.drawable.mf25_0, R.drawable.mf25_2}, 2, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf26_0, "2019", new int[]{R.drawable.mf26_0, R.drawable.mf26_2, R.drawable.mf26_3, R.drawable.mf26_4, R.drawable.mf26_5}, 5, arrayList);
            LayoutRegistry.addFingerItem(R.drawable.mf27_0, "summer", new int[]{R.drawable.mf27_0, R.drawable.mf27_2}, 2, arrayList);
            // Entries are appended in source order, which is the order callers see.
            return arrayList;
        }
    }

}
