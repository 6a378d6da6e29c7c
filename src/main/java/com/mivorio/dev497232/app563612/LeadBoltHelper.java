package com.mivorio.dev497232.app563612;

// No LeadBolt SDK ships with the app, so this helper is unavailable and shows nothing.
public final class LeadBoltHelper extends NoOpAdHelper {
}
