// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
// The fragment that ties image requests to its host's lifecycle.
package lifecycle;

import androidx.fragment.app.Fragment;

public class HostFragment extends Fragment {
}
