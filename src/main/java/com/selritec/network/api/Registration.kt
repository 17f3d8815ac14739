package com.selritec.network.api
