/*
 * Stand-in for a fallback ad network, an outside service: never available, it shows nothing.
 */
package com.mivorio.dev677622.app766189;

final class PriorityFallbackNetwork extends AdNetwork {
}
