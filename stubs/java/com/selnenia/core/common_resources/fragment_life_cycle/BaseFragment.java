// Stand-in for the maker's com.selnenia.core.common_resources library: base fragment (a plain androidx Fragment).
package com.selnenia.core.common_resources.fragment_life_cycle;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
