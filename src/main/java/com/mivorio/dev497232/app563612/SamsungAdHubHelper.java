package com.mivorio.dev497232.app563612;

// AdManager only declares a field of this type and never creates one; no SDK for it ships.
abstract class SamsungAdHubHelper extends AdHelperBase {
}
