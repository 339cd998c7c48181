// Stand-in for Tingyun (NetworkBench) APM's TraceFieldInterface marker.
package com.networkbench.agent.impl.api.v2;

public interface TraceFieldInterface {
}
