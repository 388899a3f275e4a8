/*
 * Empty Fragment subclass that adds no members or behaviour.
 */
package com.velrenix.calendar.fragment;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{
}
