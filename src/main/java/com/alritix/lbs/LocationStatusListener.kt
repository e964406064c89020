/*
 * Declares LocationStatusListener as an interface that has no methods at all.
 */
package com.alritix.lbs

interface LocationStatusListener
