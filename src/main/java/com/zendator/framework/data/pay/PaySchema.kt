package com.zendator.framework.data.pay
