package com.selnenia.kabbani;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each test's application starts as in a new process. lifecycle-process keeps the process
 * lifecycle in statics (the owner with its observers and counts of started activities, the
 * dispatcher's "initialized" flag) that would carry an earlier test's application and activities
 * into this one: they are set back before Robolectric creates the application and the manifest's
 * ProcessLifecycleOwnerInitializer attaches the owner to it.
 */
public final class NewProcessPlugin implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(owner, "mRegistry", new LifecycleRegistry(owner));
        ReflectionHelpers.setField(owner, "mStartedCounter", 0);
        ReflectionHelpers.setField(owner, "mResumedCounter", 0);
        ReflectionHelpers.setField(owner, "mPauseSent", true);
        ReflectionHelpers.setField(owner, "mStopSent", true);
        ((AtomicBoolean) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "androidx.lifecycle.LifecycleDispatcher"), "sInitialized")).set(false);
    }
}
