// Stand-in for Wowza's API, not Wowza's code: a type that this project only names.
package com.wowza.wms.mediacaster;

public class IMediaCaster {
}
