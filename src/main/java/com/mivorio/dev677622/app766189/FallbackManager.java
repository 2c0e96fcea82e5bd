/*
 * Keeps one static set of ad network objects and a static cursor, fallbackIndex, shared by every
 * instance, so a created network can be shown again without being rebuilt. loadNextFallback moves
 * the cursor past the last slot tried, looks for a network among the slots, links it back to this
 * manager as a fallback and asks it to show in the container found under content.
 * resetFallbackIndex rewinds the cursor. The three dispatch methods forward activity create, pause
 * and resume to each network field that is non-null, in one fixed order.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.view.View;

/**
 * FallbackManager manages the creation and showing of fallback ad networks in
 * cases when the active network cannot provide ads.  We'll do
 * instantiation here so that the fallback networks can be created once but
 * shown multiple times.
 */
public final class FallbackManager implements FallbackCallback {

    /**
     * Compile-time constant: while false, the slot switch in loadNextFallback is skipped and
     * maxFallbacks uses the 0 operand of its Math.max.
     */
    private static final boolean verboseLogging = false;
    private static final boolean retryEnabled = false;

    /**
     * Works out to Math.max(0, 9) = 9 with verboseLogging false and Math.max(1, 9) = 9 with it
     * true, so the search ends at slot 9 either way.
     */
    private static final int maxFallbacks = Math.max(verboseLogging ? 1 : 0, 9);
    /**
     * Static, so all instances share one cursor; it holds the last slot tried or shown, and 0
     * means none yet.
     */
    private static int fallbackIndex = 0;
    private static int slotH = 0;

    /**
     * A null field means that network has not been created yet; the dispatch methods check each
     * one and skip it.
     */
    private static PrimaryNetwork primaryNetwork = null;
    private static NoopFallbackA noopFallbackA = null;
    private static SecondaryNetwork secondaryNetwork = null;
    private static BackupNetwork backupNetwork = null;
    private static ReserveNetwork reserveNetwork = null;
    private static PriorityFallbackNetwork priorityFallbackNetwork = null;
    private static NoopFallbackD noopFallbackD = null;
    private static StandbyNetwork standbyNetwork = null;
    private static NoopFallbackC noopFallbackC = null;
    private static NoopFallbackB noopFallbackB = null;
    private static SpareNetwork spareNetwork = null;

    private static int slotI = -1;
    private static int slotJ = -1;
    private static int slotK = -1;
    private static int slotL = -1;
    private static int slotM = -1;
    private static int slotN = -1;
    private static int slotO = -1;
    private static int slotP = -1;
    private static int slotQ = -1;
    private static int slotR = -1;
    private static int slotS = -1;
    private static int slotT = -1;
    private static int slotU = -1;
    private static int slotV = -1;
    private static int slotW = -1;

    private static int slotC = -1;
    private static int slotD = -1;
    private static int slotE = -1;
    private static int slotF = -1;
    private static int slotG = -1;
    private static boolean flagY = false;
    private static int slotX = -1;


    /**
     * Rewinds the shared cursor so that the next loadNextFallback begins its search at slot 1
     * again.
     */
    @Override
    public void resetFallbackIndex() {
        fallbackIndex = 0;
    }

    @Override
    public void loadNextFallback(final Activity activity, final View content) {
        // A null content returns at once and leaves the cursor unchanged.
        if (content != null) {
            // Start at the next index to the one we've displayed so we don't
            // reinstantiate the same ad network we've displayed last.

            AdNetwork fallbackNetwork = null;
            // The pre-increment moves the cursor even when nothing is found. From 0, the first
            // call searches from 1 and leaves the cursor at 1, and the next call starts at 2. Once
            // the cursor is 9, the next call starts at 10, so the loop body never runs until
            // resetFallbackIndex is called.
            for (int i = ++fallbackIndex; i <= maxFallbacks; i++) {
                if (verboseLogging) {
                    switch (i) {
                        case -1:
                            // The network is created only while its field is still null, so later
                            // searches reuse the same object and its state.
                            if (priorityFallbackNetwork == null) {
                                priorityFallbackNetwork = new PriorityFallbackNetwork();
                            }
                            fallbackNetwork = priorityFallbackNetwork;
                            break;
                    }
                }

                if (fallbackNetwork != null) {
                    // On a hit the cursor records this slot, so the next call resumes just after
                    // it rather than rebuilding the same network.
                    fallbackIndex = i;
                    break;
                }
            }

            if (fallbackNetwork != null) {
                // Gives the network this manager as its FallbackCallback and marks it as a
                // fallback before it is asked to show.
                fallbackNetwork.fallbackCallback = this;
                fallbackNetwork.isFallback = true;
            }

            if (fallbackNetwork != null) {
                // The container is looked up under content by the network's getPriority value;
                // when none is found the network is not shown, yet the cursor already points at
                // its slot.
                final View containerFrame =
                        ViewLocator.findContainer(content, fallbackNetwork.getPriority());
                if (containerFrame != null) {
                    fallbackNetwork.canShowIn(activity, containerFrame);
                }
            }
        }
    }

    static void prepareState() {
    }


    /**
     * Forwards onActivityCreate to each network that exists, in the same order that dispatchPause
     * and dispatchResume use.
     */
    static void dispatchCreate(final Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onActivityCreate(activity);
        }
        if (noopFallbackA != null) {
            noopFallbackA.onActivityCreate(activity);
        }
        if (secondaryNetwork != null) {
            secondaryNetwork.onActivityCreate(activity);
        }
        if (backupNetwork != null) {
            backupNetwork.onActivityCreate(activity);
        }
        if (reserveNetwork != null) {
            reserveNetwork.onActivityCreate(activity);
        }
        if (priorityFallbackNetwork != null) {
            priorityFallbackNetwork.onActivityCreate(activity);
        }
        if (noopFallbackD != null) {
            noopFallbackD.onActivityCreate(activity);
        }
        if (standbyNetwork != null) {
            standbyNetwork.onActivityCreate(activity);
        }
        if (noopFallbackC != null) {
            noopFallbackC.onActivityCreate(activity);
        }
        if (noopFallbackB != null) {
            noopFallbackB.onActivityCreate(activity);
        }
        if (spareNetwork != null) {
            spareNetwork.onActivityCreate(activity);
        }
    }

    /**
     * Forwards onActivityPause to each created network and skips the null fields.
     */
    static void dispatchPause(final Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onActivityPause(activity);
        }
        if (noopFallbackA != null) {
            noopFallbackA.onActivityPause(activity);
        }
        if (secondaryNetwork != null) {
            secondaryNetwork.onActivityPause(activity);
        }
        if (backupNetwork != null) {
            backupNetwork.onActivityPause(activity);
        }
        if (reserveNetwork != null) {
            reserveNetwork.onActivityPause(activity);
        }
        if (priorityFallbackNetwork != null) {
            priorityFallbackNetwork.onActivityPause(activity);
        }
        if (noopFallbackD != null) {
            noopFallbackD.onActivityPause(activity);
        }
        if (standbyNetwork != null) {
            standbyNetwork.onActivityPause(activity);
        }
        if (noopFallbackC != null) {
            noopFallbackC.onActivityPause(activity);
        }
        if (noopFallbackB != null) {
            noopFallbackB.onActivityPause(activity);
        }
        if (spareNetwork != null) {
            spareNetwork.onActivityPause(activity);
        }
    }

    /**
     * Forwards onActivityResume to each created network and skips the null fields.
     */
    static void dispatchResume(final Activity activity) {
        if (primaryNetwork != null) {
            primaryNetwork.onActivityResume(activity);
        }
        if (noopFallbackA != null) {
            noopFallbackA.onActivityResume(activity);
        }
        if (secondaryNetwork != null) {
            secondaryNetwork.onActivityResume(activity);
        }
        if (backupNetwork != null) {
            backupNetwork.onActivityResume(activity);
        }
        if (reserveNetwork != null) {
            reserveNetwork.onActivityResume(activity);
        }
        if (priorityFallbackNetwork != null) {
            priorityFallbackNetwork.onActivityResume(activity);
        }
        if (noopFallbackD != null) {
            noopFallbackD.onActivityResume(activity);
        }
        if (standbyNetwork != null) {
            standbyNetwork.onActivityResume(activity);
        }
        if (noopFallbackC != null) {
            noopFallbackC.onActivityResume(activity);
        }
        if (noopFallbackB != null) {
            noopFallbackB.onActivityResume(activity);
        }
        if (spareNetwork != null) {
            spareNetwork.onActivityResume(activity);
        }
    }

    static void releaseState() {
    }

    static void clearState() {
    }
}
