package com.zendator.framework.data.image
